/*
 * A per-document listener list. It is fed by one anonymous listener registered on the
 * application-wide list, which forwards only events belonging to this document's unique ID.
 * Cancellable pre events go through firePreCancelEvent, and the flag a listener sets stays on the
 * shared event object, so the application-level dispatcher sees the veto.
 */
package com.ibm.symphony.javaapi.internal.event;

import com.ibm.symphony.javaapi.Application;
import com.ibm.symphony.javaapi.Constant;
import com.ibm.symphony.javaapi.SymphonyDocument;
import com.ibm.symphony.javaapi.event.Event;
import com.ibm.symphony.javaapi.event.EventListener;
import com.ibm.symphony.javaapi.internal.DocumentsFactory;

public class DocumentEventListeners extends AbstractDocumentEventListeners {

	private SymphonyDocument document;

	public DocumentEventListeners(SymphonyDocument doc) {
		// This must be assigned before the anonymous listener is built, because its initializer
		// reads document to capture the ID once.
		document = doc;

		Application.getInstance().getEventListeners().add(new EventListener() {

			private String uniqueid;
			{
				uniqueid = document.getUniqueID();
			}

			public void postEvent(Event event) {
				// A close is forwarded only after DocumentsFactory has dropped the ID, and the
				// forwarder unregisters itself first. The close event's own source is not compared
				// with the ID.
				if (event.getType() == Constant.EVENT_TYPE_CLOSE) {
					if (!DocumentsFactory.containsDocument(uniqueid)) {
						Application.getInstance().getEventListeners().remove(
								this);
						firePostEvent(event);
					}
				} else {
					if (event.getSource() instanceof SymphonyDocument) {
						// Once the document is gone the forwarder unregisters, yet this event is
						// still forwarded when its source has the same ID.
						if (!DocumentsFactory.containsDocument(uniqueid)) {
							Application.getInstance().getEventListeners()
									.remove(this);
						}
						SymphonyDocument source = (SymphonyDocument) event
								.getSource();
						if (source.getUniqueID().equals(uniqueid)) {
							firePostEvent(event);
						}
					}
				}
			}

			public void preEvent(Event event) {
				if (event.getSource() instanceof SymphonyDocument) {
					SymphonyDocument source = (SymphonyDocument) event
							.getSource();
					if (source.getUniqueID().equals(uniqueid)) {
						if (event instanceof CancelEvent) {
							firePreCancelEvent(event);
						} else {
							firePreEvent(event);
						}
					}
				} else if (event.getSource() instanceof String) {
					if (((String) event.getSource()).equals(uniqueid)) {
						if (event instanceof CancelEvent) {
							firePreCancelEvent(event);
						} else {
							firePreEvent(event);
						}
					}
				}
			}
		});

	}

}
