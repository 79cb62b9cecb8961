/*
 * Tests ZCMLService against a MockWebServer. Each test queues canned JSON answers, calls the
 * service for project 5, then checks how the answer was mapped and reads the recorded request to
 * check its path, PROJECT_ID header and form or JSON body. Before each test the server starts,
 * zc.api.url is pointed at its root and a temporary file holding the text "pixels" is written for
 * use as the image; afterwards both are cleaned up. Answers are served in the order queued, and
 * takeRequest returns requests in the order they were sent.
 */
package com.zc.component.ml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.simple.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ZCMLServiceTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * JUnit 4 makes a new instance for each test method, so every test gets a fresh server and
     * service.
     */
    private final ZCMLService service = ZCMLService.getInstance(5L);
    private File image;

    @Before
    public void start() throws Exception {
        server.start();
        // Must be set before any call, since APIRequest reads it on each request; the root ends in
        // "/", so the recorded path is "/" plus the API name.
        System.setProperty("zc.api.url", server.url("/").toString());
        // The content is not a real image; the mock server answers with the canned JSON whatever
        // it receives.
        image = Files.writeString(Files.createTempFile("page", ".png"), "pixels").toFile();
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
        image.delete();
    }

    private void answer(String json) {
        server.enqueue(new MockResponse().setBody(json));
    }

    /**
     * Takes the next recorded request, checks the header and that the image went as a file part
     * named image under the file's own name, and returns the path and form body joined by a
     * newline so callers can test both with startsWith and contains.
     */
    private String sentForm() throws Exception {
        RecordedRequest request = server.takeRequest();
        assertEquals("5", request.getHeader("PROJECT_ID"));
        String form = request.getBody().readUtf8();
        assertTrue(form.contains("name=\"image\"; filename=\"" + image.getName() + "\""));
        return request.getPath() + "\n" + form;
    }

    /**
     * The text one plain field takes in OkHttp's multipart body; field("mode", "basic") gives
     * name="mode", CRLF, Content-Length: 5, a blank line, then basic and CRLF. The length counts
     * chars, so this matches only ASCII values.
     */
    private static String field(String name, String value) {
        return "name=\"" + name + "\"\r\nContent-Length: " + value.length() + "\r\n\r\n" + value + "\r\n";
    }

    @Test
    public void ocrSplitsTheTextIntoParagraphsLinesAndWords() throws Exception {
        // A blank line separates paragraphs and a single newline separates lines, so this gives
        // two paragraphs, the first with lines "Total due" and "now".
        answer("{\"text\": \"Total due\\nnow\\n\\nThank you\"}");
        ZCContent content = service.getContent(image, ZCOCROptions.getInstance().setModelType(ZCOCRModelType.PASSBOOK));
        String sent = sentForm();
        assertTrue(sent.startsWith("/project/5/ml/ocr\n"));
        // The model type is sent as its enum name, while mode and format go as lower-case values.
        assertTrue(sent.contains(field("modelType", "PASSBOOK")));
        assertEquals(2, content.getParagraphs().size());
        assertEquals(List.of("Total due", "now"), content.getParagraphs().get(0).getTextLines());
        assertArrayEquals(new String[] {"Total", "due"}, content.getParagraphs().get(0).getLines().get(0).getWords());
        assertEquals("Thank you", content.getParagraphs().get(1).getText());
        assertNull(content.getConfidence());
    }

    @Test
    public void ocrWithoutTextGivesTheConfidenceAndSendsNoModelType() throws Exception {
        // With confidence but no text, the confidence becomes 0.0 and no paragraphs are built: the
        // list is null, not empty.
        answer("{\"confidence\": 0}");
        ZCContent content = service.getContent(image);
        assertFalse(sentForm().contains("modelType"));
        assertEquals(0.0, content.getConfidence(), 0);
        assertNull(content.getParagraphs());
    }

    @Test
    public void aMissingFileFailsBeforeAnyRequest() {
        // A path in the same folder that is never created.
        File missing = new File(image.getParent(), "missing.png");
        assertThrows(IllegalArgumentException.class, () -> service.getContent(missing));
        // The file check throws before anything is sent, so the server records no request.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void aFailedAnswerThrows() throws Exception {
        // A 400 status makes APIRequest throw, with the code in its message.
        server.enqueue(new MockResponse().setResponseCode(400).setBody("{\"message\": \"no barcode\"}"));
        Exception error = assertThrows(Exception.class, () -> service.scanBarcode(image));
        assertTrue(error.getMessage().contains("400"));
    }

    @Test
    public void objectDetectionMapsTheBoxAsListAndAsCorners() throws Exception {
        String objects = "{\"objects\": [{\"object_type\": \"object\", \"co_ordinates\": [10, 20, 110, 220], \"confidence\": 0.8}]}";
        // Queued twice because detectObject and detectObjects each send a request; only the first
        // is checked below.
        answer(objects);
        answer(objects);
        ZCMLObject object = service.detectObject(image).get(0);
        ZCObjectDetectionData data = service.detectObjects(image).get(0);
        assertTrue(sentForm().startsWith("/project/5/ml/detect-object\n"));
        // The same answer is mapped two ways: the raw list on ZCMLObject, and corners (10, 20) and
        // (110, 220) on the detection data.
        assertEquals(List.of(10, 20, 110, 220), object.getCoordinates());
        assertEquals("object", data.getObjectType());
        assertEquals(0.8, data.getConfidence(), 0);
        ZCObjectPoints points = data.getObjectPoints();
        assertEquals(List.of(10, 20, 110, 220), List.of(points.getTopLeftCoordinates().getX(), points.getTopLeftCoordinates().getY(),
                points.getBelowRightCoordinates().getX(), points.getBelowRightCoordinates().getY()));
    }

    @Test
    public void faceAnalyticsSendsOnlyTheAskedAttributes() throws Exception {
        answer("{\"faces_count\": 1, \"faces\": [{\"confidence\": 0.5, \"co_ordinates\": [1, 2, 3, 4], \"age\": \"unknown\"}]}");
        ZCFaceAnalysisData data = service.analyseFace(image, ZCFaceAnalyticsOptions.getInstance()
                .setAnalyseMode(ZCAnalyseMode.ADVANCED).setAgeNeeded(true).setGenderNeeded(false));
        String sent = sentForm();
        assertTrue(sent.startsWith("/project/5/ml/faceanalytics\n"));
        // An explicit false is sent as "false", while emotion was never set and so is not sent at
        // all.
        assertTrue(sent.contains(field("mode", "advanced")) && sent.contains(field("age", "true")) && sent.contains(field("gender", "false")));
        assertFalse(sent.contains("emotion"));
        assertEquals(1, (int) data.getFacesCount());
        assertEquals("unknown", data.getFaces().get(0).getAge());
        // Index 2 of [1, 2, 3, 4] becomes the bottom-right x.
        assertEquals(3, (int) data.getFaces().get(0).getFacePoints().getBelowRightCoordinates().getX());
    }

    @Test
    public void barcodeSendsTheFormat() throws Exception {
        answer("{\"content\": \"4006381333931\"}");
        ZCBarcodeData data = service.scanBarcode(image, ZCBarcodeOptions.getInstance().setFormat(ZCBarcodeFormat.EAN13));
        String sent = sentForm();
        assertTrue(sent.startsWith("/project/5/ml/barcode\n") && sent.contains(field("format", "ean13")));
        assertEquals("4006381333931", data.getContent());
    }

    @Test
    public void moderationSendsTheMode() throws Exception {
        answer("{\"prediction\": \"unsafe_to_use\", \"confidence\": 0.9, \"probability\": {\"racy\": 0.9}}");
        ZCImageModerateData data = service.moderateImage(image, ZCImageModerationOptions.getInstance().setAnalyseMode(ZCAnalyseMode.BASIC));
        String sent = sentForm();
        assertTrue(sent.startsWith("/project/5/ml/imagemoderation\n") && sent.contains(field("mode", "basic")));
        assertEquals("unsafe_to_use", data.getPrediction());
        assertEquals(0.9, data.getProbability().get("racy"), 0);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void predictionSendsTheRowAsJson() throws Exception {
        answer("{\"classification_result\": {\"yes\": 0.5, \"no\": 0.5}}");
        JSONObject row = new JSONObject();
        row.put("city", "Paris");
        // 7 is the model id, appended to the path; the row goes as a JSON body, not a form.
        ZCAutomlPredictionData data = service.predictData(7L, row);
        RecordedRequest request = server.takeRequest();
        assertEquals("/project/5/ml/automl/model/7", request.getPath());
        assertEquals("{\"city\":\"Paris\"}", request.getBody().readUtf8());
        assertTrue(request.getHeader("Content-Type").startsWith("application/json"));
        assertEquals(0.5, data.getClassificationResult().get("no"), 0);
        // A classification answer leaves the regression result null.
        assertNull(data.getRegressionResult());
        assertThrows(NullPointerException.class, () -> service.predictData(null, row));
    }

    @Test
    public void nerSendsTheTextOfDetailsOrFile() throws Exception {
        // The answer is a JSON array, which APIResponse returns unchanged; it is queued once for
        // the details call and once for the file call.
        String entities = "[{\"entity\": \"Paris\", \"entity_type\": \"PROPER_NOUN\", \"start_index\": 9, \"end_index\": 14}]";
        answer(entities);
        answer(entities);
        ZCMLNERDetails details = ZCMLNERDetails.getInstance();
        details.text = "We go to Paris";
        ZCMLNERResponse entity = service.getNER(details).get(0);
        // Overwrites the image file with text for getNER(File); the body checked below shows each
        // line, the last included, followed by a newline.
        Files.writeString(image.toPath(), "We go to Paris\nsoon");
        assertEquals(1, service.getNER(image).size());
        // The first request is the details call and the second the file call, as takeRequest keeps
        // the sending order.
        assertEquals("/project/5/ml/ner", server.takeRequest().getPath());
        assertEquals("{\"text\":\"We go to Paris\\nsoon\\n\"}", server.takeRequest().getBody().readUtf8());
        assertEquals("Paris", entity.getEntity());
        assertEquals("PROPER_NOUN", entity.getEntityType());
        assertEquals(14, (int) entity.getEndIndex());
        // Details with no text set are rejected with a NullPointerException.
        assertThrows(NullPointerException.class, () -> service.getNER(ZCMLNERDetails.getInstance()));
    }
}
