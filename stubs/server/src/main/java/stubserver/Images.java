package stubserver;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Placeholder images for every image URL the data names (/img/<kind>/<name>.<png|jpg|gif>, on any host):
 * a solid colour made from the path (so each image differs) with a darker band, sized by kind,
 * or by ?w=&h=. A size suffix (name_720.png) and any query are ignored for the colour.
 */
final class Images {
    private Images() {}
    private static final Map<String, byte[]> CACHE = new ConcurrentHashMap<>();

    static void register() {
        System.setProperty("java.awt.headless", "true");
        Main.open("/img/**", r -> {
            String rest = r.v("rest");
            String ext = rest.contains(".") ? rest.substring(rest.lastIndexOf('.') + 1).toLowerCase() : "png";
            String fmt = ext.equals("jpg") || ext.equals("jpeg") ? "jpg" : ext.equals("gif") ? "gif" : "png";
            String key = rest.replaceAll("_\\d+(\\.\\w+)$", "$1");
            String kind = key.contains("/") ? key.substring(0, key.indexOf('/')) : "";
            int[] wh = size(kind);
            int w = Math.min(2000, Math.max(1, r.i("w", wh[0]))), h = Math.min(4000, Math.max(1, r.i("h", wh[1])));
            byte[] b = CACHE.computeIfAbsent(key + "|" + w + "x" + h + "|" + fmt, k -> draw(key, w, h, fmt));
            return new Main.Raw(200, fmt.equals("jpg") ? "image/jpeg" : "image/" + fmt, b);
        });
    }

    private static int[] size(String kind) {
        return switch (kind) {
            case "cover" -> new int[]{300, 400};
            case "square", "coin", "gift" -> new int[]{300, 300};
            case "title", "event" -> new int[]{720, 400};
            case "banner" -> new int[]{720, 300};
            case "page" -> new int[]{720, 1000};
            case "ep" -> new int[]{200, 120};
            case "imgset" -> new int[]{320, 120};
            case "icon" -> new int[]{64, 64};
            default -> new int[]{200, 200};
        };
    }

    private static byte[] draw(String key, int w, int h, String fmt) {
        try {
            int hash = key.hashCode();
            Color c = Color.getHSBColor((hash & 0xffff) / 65536f, 0.45f, 0.85f);
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(c);
            g.fillRect(0, 0, w, h);
            g.setColor(c.darker());
            int band = Math.max(1, h / 8);
            g.fillRect(0, Math.floorMod(hash >>> 16, Math.max(1, h - band)), w, band);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, fmt, out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
