package io.draveza.service.main.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The fields of a multipart/form-data request. Putting a name again replaces its value. Values
 * other than files are sent as text (their toString at send time).
 */
public class MultipartParams {

    private static final String DEFAULT_FILE_TYPE = "application/octet-stream";

    private final Map<String, Object> fields = new LinkedHashMap<>();
    private final Map<String, String> fileTypes = new LinkedHashMap<>();
    private final String boundary = "----draveza" + UUID.randomUUID().toString().replace("-", "");

    public void put(String name, String value) {
        put(name, (Object) value);
    }

    public void put(String name, Object value) {
        if (name == null || value == null) {
            return;
        }
        fields.put(name, value);
        fileTypes.remove(name);
    }

    public void put(String name, File file) {
        put(name, file, DEFAULT_FILE_TYPE);
    }

    public void put(String name, File file, String contentType) {
        if (name == null || file == null) {
            return;
        }
        fields.put(name, file);
        fileTypes.put(name, contentType == null ? DEFAULT_FILE_TYPE : contentType);
    }

    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    /**
     * Writes the whole body.
     */
    public void writeTo(OutputStream out) throws IOException {
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            String name = field.getKey();
            Object value = field.getValue();
            StringBuilder head = new StringBuilder();
            head.append("--").append(boundary).append("\r\n");
            if (value instanceof File) {
                File file = (File) value;
                head.append("Content-Disposition: form-data; name=\"").append(name)
                        .append("\"; filename=\"").append(file.getName()).append("\"\r\n");
                head.append("Content-Type: ").append(fileTypes.get(name)).append("\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                InputStream input = new FileInputStream(file);
                try {
                    byte[] chunk = new byte[8192];
                    int read;
                    while ((read = input.read(chunk)) != -1) {
                        out.write(chunk, 0, read);
                    }
                } finally {
                    input.close();
                }
            } else {
                head.append("Content-Disposition: form-data; name=\"").append(name).append("\"\r\n");
                head.append("Content-Type: text/plain; charset=UTF-8\r\n\r\n");
                out.write(head.toString().getBytes(StandardCharsets.UTF_8));
                out.write(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
            }
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }

    public byte[] toByteArray() throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        writeTo(buffer);
        return buffer.toByteArray();
    }
}
