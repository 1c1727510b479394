/*
 * Keeps one shared, in-order log of the view and document life-cycle calls a plug-in hook
 * receives, one string per call. Each callback hands its own name, and the view part and document
 * where it has them, to the synchronized record method. That method appends to the static list, so
 * every instance of the hook writes to the same log.
 */
package com.ibm.symphony.tests.bundle;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ui.IViewPart;

import com.ibm.symphony.ui.common.Document;
import com.ibm.symphony.ui.common.IViewLifeCycle2;

/** A plug-in's view life-cycle hook (com.ibm.symphony.ui.viewLifeCycle): records each call. */
public class LifeCycleHook implements IViewLifeCycle2 {

    static final List<String> CALLS = new ArrayList<>();

    private static synchronized void record(String call, IViewPart part, Document document) {
        // The view site id is added when a part is given and the document name when a document is
        // given: preViewOpen logs just "preViewOpen", and postDocumentOpen on a view with site id
        // V and a document named D logs "postDocumentOpen V D".
        CALLS.add(call + (part != null ? " " + part.getViewSite().getId() : "") + (document != null ? " " + document.getName() : ""));
    }

    public void preViewOpen() {
        record("preViewOpen", null, null);
    }

    public void postViewOpen(IViewPart part) {
        record("postViewOpen", part, null);
    }

    public void preViewClose(IViewPart part) {
        record("preViewClose", part, null);
    }

    public void postViewClose(IViewPart part) {
        record("postViewClose", part, null);
    }

    public void preDocumentOpen(IViewPart part, Document document) {
        record("preDocumentOpen", part, document);
    }

    public void postDocumentOpen(IViewPart part, Document document) {
        record("postDocumentOpen", part, document);
    }

    public void preDocumentClose(IViewPart part, Document document) {
        record("preDocumentClose", part, document);
    }

    public void postDocumentClose(IViewPart part, Document document) {
        record("postDocumentClose", part, document);
    }
}
