/*
 * A stand-in for the remote ML service that ZCMLService calls, following the stand-in rules of
 * the project's ML API contract. OCR runs Debian's tesseract command and barcodes are read with
 * ZXing; detection, faces, moderation, AutoML and NER follow plain rules. It listens on
 * localhost, on the port given as its only argument, and prints one line a request.
 */
package stub;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import jakarta.mail.BodyPart;
import jakarta.mail.internet.ContentDisposition;
import jakarta.mail.internet.MimeMultipart;
import jakarta.mail.util.ByteArrayDataSource;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class MLServer {

    private static final Map<String, BarcodeFormat> FORMATS = Map.of(
            "qrcode", BarcodeFormat.QR_CODE, "code128", BarcodeFormat.CODE_128, "ean13", BarcodeFormat.EAN_13);
    private static final Pattern PROPER_NOUN = Pattern.compile("(?U)\\b\\p{Lu}\\w*");

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", MLServer::handle);
        server.start();
        System.out.println("ML stand-in listening on http://localhost:" + args[0] + "/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.replaceFirst("^/project/\\d+/ml/", "").replaceFirst("/\\d+$", "");
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = 200;
        Object answer;
        try {
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            if (contentType.startsWith("application/json")) {
                JSONObject json = (JSONObject) JSONValue.parseWithException(new String(body, StandardCharsets.UTF_8));
                System.out.println(path + " " + json);
                answer = endpoint.equals("ner") ? ner((String) json.get("text")) : predict(json);
            } else {
                Map<String, String> fields = new HashMap<>();
                byte[] image = null;
                MimeMultipart form = new MimeMultipart(new ByteArrayDataSource(body, contentType));
                for (int i = 0; i < form.getCount(); i++) {
                    BodyPart part = form.getBodyPart(i);
                    byte[] content = part.getInputStream().readAllBytes();
                    if (part.getFileName() != null) {
                        image = content;
                    } else {
                        String name = new ContentDisposition(part.getHeader("Content-Disposition")[0]).getParameter("name");
                        fields.put(name, new String(content, StandardCharsets.UTF_8));
                    }
                }
                System.out.println(path + " " + fields);
                answer = analyse(endpoint, image, fields);
            }
        } catch (NotFoundException e) {
            status = 400;
            answer = Map.of("message", "no barcode found");
        } catch (Exception e) {
            status = 500;
            answer = Map.of("message", String.valueOf(e));
        }
        byte[] reply = JSONValue.toJSONString(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, reply.length);
        exchange.getResponseBody().write(reply);
        exchange.close();
    }

    private static Object analyse(String endpoint, byte[] bytes, Map<String, String> fields) throws Exception {
        if (endpoint.equals("ocr")) {
            return ocr(bytes);
        }
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        switch (endpoint) {
            case "barcode":
                Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
                hints.put(DecodeHintType.TRY_HARDER, true);
                if (fields.containsKey("format")) {
                    hints.put(DecodeHintType.POSSIBLE_FORMATS, List.of(FORMATS.get(fields.get("format"))));
                }
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(image)));
                return Map.of("content", new MultiFormatReader().decode(bitmap, hints).getText());
            case "detect-object":
                List<Map<String, Object>> objects = boxes(image);
                objects.forEach(object -> object.put("object_type", "object"));
                return Map.of("objects", objects);
            case "faceanalytics":
                List<Map<String, Object>> faces = boxes(image);
                for (String attribute : List.of("age", "emotion", "gender")) {
                    if ("true".equals(fields.get(attribute))) {
                        faces.forEach(face -> face.put(attribute, "unknown"));
                    }
                }
                return Map.of("faces_count", faces.size(), "faces", faces);
            case "imagemoderation":
                int racyPixels = 0;
                for (int y = 0; y < image.getHeight(); y++) {
                    for (int x = 0; x < image.getWidth(); x++) {
                        int rgb = image.getRGB(x, y), red = rgb >> 16 & 255, green = rgb >> 8 & 255, blue = rgb & 255;
                        if (red - green >= 64 && red - blue >= 64) {
                            racyPixels++;
                        }
                    }
                }
                double racy = (double) racyPixels / (image.getWidth() * image.getHeight());
                return Map.of("prediction", racy > 0.5 ? "unsafe_to_use" : "safe_to_use",
                        "confidence", Math.max(racy, 1 - racy), "probability", Map.of("racy", racy));
            default:
                throw new IOException("unknown endpoint " + endpoint);
        }
    }

    private static Object ocr(byte[] bytes) throws Exception {
        Path file = Files.createTempFile("ocr", ".img");
        try {
            Files.write(file, bytes);
            Process tesseract = new ProcessBuilder("tesseract", file.toString(), "stdout")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8).strip();
            if (tesseract.waitFor() != 0) {
                throw new IOException("tesseract failed");
            }
            return text.isEmpty() ? Map.of("confidence", 0) : Map.of("text", text);
        } finally {
            Files.delete(file);
        }
    }

    /** The box around every pixel whose colour differs from the top-left one, if any does. */
    private static List<Map<String, Object>> boxes(BufferedImage image) {
        int background = image.getRGB(0, 0), left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = -1, bottom = -1, count = 0;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (image.getRGB(x, y) != background) {
                    count++;
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x + 1);
                    bottom = Math.max(bottom, y + 1);
                }
            }
        }
        if (count == 0) {
            return List.of();
        }
        Map<String, Object> box = new HashMap<>();
        box.put("co_ordinates", List.of(left, top, right, bottom));
        box.put("confidence", (double) count / ((right - left) * (bottom - top)));
        return List.of(box);
    }

    private static Object predict(JSONObject row) {
        Set<String> classes = new HashSet<>();
        double sum = 0;
        for (Object value : row.values()) {
            if (value instanceof Number) {
                sum += ((Number) value).doubleValue();
            } else {
                classes.add(String.valueOf(value));
            }
        }
        if (classes.isEmpty()) {
            return Map.of("regression_result", sum);
        }
        Map<String, Double> shares = new HashMap<>();
        classes.forEach(name -> shares.put(name, 1.0 / classes.size()));
        return Map.of("classification_result", shares);
    }

    private static Object ner(String text) {
        List<Object> entities = new ArrayList<>();
        Matcher word = PROPER_NOUN.matcher(text);
        while (word.find()) {
            entities.add(Map.of("entity", word.group(), "entity_type", "PROPER_NOUN",
                    "start_index", word.start(), "end_index", word.end()));
        }
        return entities;
    }
}
