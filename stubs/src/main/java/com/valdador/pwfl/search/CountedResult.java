/* Stand-in for the workflow platform's API (not its code): only what the plug-in calls. */
package com.valdador.pwfl.search;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** A page of results and the count of all of them. */
@Getter
@AllArgsConstructor
public class CountedResult<T> {

    private long total;

    private List<T> data;
}
