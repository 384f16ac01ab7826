// Stand-in for Firebase ML Vision's recognised text: getTextBlocks() gives the blocks (paragraphs),
// getText() a block's text.
package com.google.firebase.ml.vision.text;

import java.util.ArrayList;
import java.util.List;

public class FirebaseVisionText {
    private final List<TextBlock> blocks = new ArrayList<>();

    // Paragraphs are separated by blank lines; a blank page gives no blocks.
    public FirebaseVisionText(String text) {
        for (String p : text.trim().split("\\n\\s*\\n")) if (!p.isEmpty()) blocks.add(new TextBlock(p));
    }

    public List<TextBlock> getTextBlocks() { return blocks; }

    public static class TextBlock {
        private final String text;

        TextBlock(String text) { this.text = text; }

        public String getText() { return text; }
    }
}
