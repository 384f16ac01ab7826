// Stand-in for the vision library's recognised text: a() gives the blocks (paragraphs), d() a block's text.
package com.scanner.e.ml.vision.text;

import java.util.ArrayList;
import java.util.List;

public class FirebaseVisionText {
    private final List<Block> blocks = new ArrayList<>();

    // Paragraphs are separated by blank lines; a blank page gives no blocks.
    public FirebaseVisionText(String text) {
        for (String p : text.trim().split("\\n\\s*\\n")) if (!p.isEmpty()) blocks.add(new Block(p));
    }

    public List<Block> a() { return blocks; }

    public static class Block {
        private final String text;

        Block(String text) { this.text = text; }

        public String d() { return text; }
    }
}
