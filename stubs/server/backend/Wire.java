// A small stand-in for the app's backend, which cannot be had: the wire side.
// The app URL-encodes its parameters; a request target holding raw bytes (spaces, '"', '{', stray '%'),
// which the JDK's com.sun.net.httpserver refuses with 400, is still taken: ports 80 and 443 are fronted
// by a relay that percent-encodes each request line and hands the request to the HttpServer on an inner port.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class Wire {
    static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });
    private static final int MAX_HEAD = 64 << 20;

    private Wire() {
    }

    /** Accepts on {@code port} (plain, or TLS when the factory is an SSL one) and relays to the inner port. */
    static void front(ServerSocket server, int innerPort) {
        POOL.execute(() -> {
            while (!server.isClosed()) {
                try {
                    Socket c = server.accept();
                    POOL.execute(() -> relay(c, innerPort));
                } catch (IOException e) {
                    if (!server.isClosed()) e.printStackTrace();
                }
            }
        });
    }

    static ServerSocket bind(javax.net.ServerSocketFactory f, int port) throws IOException {
        return f.createServerSocket(port, 100, InetAddress.getByName("127.0.0.1"));
    }

    private static void relay(Socket c, int innerPort) {
        try (c; Socket b = new Socket(InetAddress.getByName("127.0.0.1"), innerPort)) {
            InputStream cin = c.getInputStream();
            OutputStream bout = b.getOutputStream();
            InputStream bin = b.getInputStream();
            OutputStream cout = c.getOutputStream();
            POOL.execute(() -> {
                try {
                    bin.transferTo(cout);
                } catch (IOException ignored) {
                } finally {
                    try {
                        c.close();
                    } catch (IOException ignored) {
                    }
                }
            });
            while (true) {
                byte[] head = readHead(cin);
                if (head == null) break;
                String h = new String(head, StandardCharsets.ISO_8859_1);
                int eol = h.indexOf('\n');
                String line = h.substring(0, eol).replace("\r", "");
                int sp = line.indexOf(' '), ver = line.lastIndexOf(" HTTP/");
                if (sp > 0 && ver > sp) line = line.substring(0, sp + 1) + encode(line.substring(sp + 1, ver)) + line.substring(ver);
                String rest = h.substring(eol + 1);
                bout.write((line + "\r\n" + rest).getBytes(StandardCharsets.ISO_8859_1));
                String lower = rest.toLowerCase(Locale.ROOT);
                if (lower.contains("transfer-encoding: chunked")) {
                    cin.transferTo(bout);
                    break;
                }
                int i = lower.indexOf("content-length:");
                if (i >= 0) {
                    long n = Long.parseLong(lower.substring(i + 15, lower.indexOf('\n', i)).trim());
                    byte[] buf = new byte[8192];
                    while (n > 0) {
                        int r = cin.read(buf, 0, (int) Math.min(buf.length, n));
                        if (r < 0) break;
                        bout.write(buf, 0, r);
                        n -= r;
                    }
                }
                bout.flush();
            }
        } catch (IOException | RuntimeException ignored) {
        }
    }

    /** Bytes up to and including the blank line, or null at end of stream. */
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int b, nl = 0;
        while ((b = in.read()) >= 0) {
            if (out.size() == 0 && (b == '\r' || b == '\n')) continue;
            out.write(b);
            if (b == '\n') {
                if (++nl == 2) return out.toByteArray();
            } else if (b != '\r') {
                nl = 0;
            }
            if (out.size() > MAX_HEAD) throw new IOException("head too large");
        }
        return null;
    }

    private static boolean hex(char c) {
        return Character.digit(c, 16) >= 0 && c < 128;
    }

    /** Request target with every byte a URI may not hold raw as %XX; valid %XX stays, a stray % becomes %25. */
    static String encode(String target) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < target.length(); i++) {
            char c = target.charAt(i);
            boolean keep = c < 128 && (Character.isLetterOrDigit(c) || "-._~!$&'()*+,;=:@/?".indexOf(c) >= 0);
            if (c == '%' && i + 2 < target.length() && hex(target.charAt(i + 1)) && hex(target.charAt(i + 2))) keep = true;
            if (keep) sb.append(c);
            else sb.append(String.format("%%%02X", (int) c & 0xff));
        }
        return sb.toString();
    }

    /** Splits on & and any further ?, first =, lenient %XX (UTF-8), '+' is a space. */
    static Map<String, String> parse(String raw, Map<String, String> into) {
        if (raw == null) return into;
        for (String pair : raw.split("[&?]")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq)).trim();
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            if (!k.isEmpty()) into.putIfAbsent(k, v);
        }
        return into;
    }

    static Map<String, String> parse(String raw) {
        return parse(raw, new LinkedHashMap<>());
    }

    static String decode(String s) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) && hex(s.charAt(i + 2))) {
                out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+') {
                out.write(' ');
            } else if (c < 256) {
                out.write(c);
            } else {
                int cp = s.codePointAt(i);
                out.writeBytes(new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8));
                i += Character.charCount(cp) - 1;
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
