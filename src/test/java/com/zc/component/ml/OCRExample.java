package com.zc.component.ml;

import java.io.File;

/**
 * Reads the text of the image named by the first argument through the server that the system
 * property zc.api.url names, and prints each paragraph with its lines.
 */
public class OCRExample {

    public static void main(String[] args) throws Exception {
        // Project 1 goes out as the PROJECT_ID header; args[0] must name an image file.
        ZCContent content = ZCMLService.getInstance(1L).getContent(new File(args[0]));
        for (ZCParagraph paragraph : content.getParagraphs()) {
            System.out.println("Paragraph:");
            for (ZCLine line : paragraph.getLines()) {
                System.out.println("    " + line.getText());
            }
        }
    }
}
