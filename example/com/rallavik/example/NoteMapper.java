/*
 * Mapper interface for Note with Long keys; it declares no methods of its own.
 */
package com.rallavik.example;

import com.rallavik.framework.mvc.mapper.BaseMapper;

public interface NoteMapper extends BaseMapper<Note,Long>{
}
