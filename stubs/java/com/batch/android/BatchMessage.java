// Stand-in for the Batch SDK's in-app message: the text that Batch.Messaging.show displays.
package com.batch.android;

public class BatchMessage {
    private final String text;

    public BatchMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
