/*
 * Stands in for the vendor productivity tools' view API (com.ibm.productivity.tools.ui.views): a
 * view that shows a rich document.
 */
package com.ibm.productivity.tools.ui.views;

/**
 * A view showing a rich document.
 */
public interface RichDocumentView {
}
