/* Stand-in for the workflow platform's API (not its code): only what the plug-in calls. */
package com.valdador.pwfl.archive.util;

import com.valdador.pwfl.archive.Document;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class AddDocumentResultMeta {

    private Boolean savedAsNewVersion;

    private Document document;
}
