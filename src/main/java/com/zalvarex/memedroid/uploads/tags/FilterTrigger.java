/*
 * Reruns the suggestion adapter's filter with the current text of the layout's input view.
 */
package com.zalvarex.memedroid.uploads.tags;

public final class FilterTrigger implements Runnable {

    public final TagLayoutManager controller;

    public FilterTrigger(TagLayoutManager controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.adapter.getFilter().filter(controller.inputView.getText());
    }

}
