/*
 * Spring service bean for Note with Long ids; all of its behavior comes from BaseService.
 */
package com.rallavik.example;

import com.rallavik.framework.mvc.service.BaseService;

import org.springframework.stereotype.Service;

@Service
public class NoteService extends BaseService<Note,Long>{
}
