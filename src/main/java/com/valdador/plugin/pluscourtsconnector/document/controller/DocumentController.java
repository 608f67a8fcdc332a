/*
 * Spring MVC controller under /api that lists the document classes known to the archive service.
 * Each class object is reduced to a single-entry map holding only its name. The list is wrapped
 * with its size as the count, and the result is written directly as the response body.
 */
package com.valdador.plugin.pluscourtsconnector.document.controller;

import com.valdador.pwfl.archive.DocumentClassService;
import com.valdador.pwfl.search.CountedResult;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/api")
public class DocumentController {

	@Autowired
	private DocumentClassService documentClassService;

	@ResponseBody
	@RequestMapping(value = "/documents/classes", method = RequestMethod.GET)
	public CountedResult<Map<String, String>> getDocumentClasses() {
		// Each map has exactly one key, name, so a client sees a list of objects with only that
		// property; an empty class list gives an empty list.
		List<Map<String, String>> docClasses = documentClassService.getAll().stream()
				.map(documentClass -> Collections.singletonMap("name", documentClass.getName()))
				.collect(Collectors.toList());
		// The count is the size of this same list, not a separate total, because the full list is
		// returned in one response without paging.
		return new CountedResult<>(docClasses.size(), docClasses);
	}
}
