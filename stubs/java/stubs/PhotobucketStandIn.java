/*
 * Stand-in for Photobucket's API, its image host and MPhoto's update service, which can't be had
 * here. A small HTTP server on 127.0.0.1 that the MIDlet reaches as its HTTP proxy
 * (-Dhttp.proxyHost/-Dhttp.proxyPort), so that the app's own URLs stay as they are. It keeps users,
 * their albums and media, group albums, contacts and upload options in memory, seeded from
 * stubs/photobucket.txt; every request reads or changes that state.
 *
 * Usage: java -cp target/MPhoto-stubs.jar stubs.PhotobucketStandIn PORT DATA_FILE [DELAY_MS]
 */
package stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class PhotobucketStandIn implements HttpHandler {

    static final String API = "api.photobucket.example";
    static final String IMAGES = "http://i.photobucket.example/";
    static final String UPDATES = "updates.example";

    public static final class User {
        public String name, password, first, last, email, premium, megabytesAllowed, preferredSize, albumType;
        public final List<String> contacts = new ArrayList<String>();
    }

    public static final class Group {
        public String name, title, description, privacy;
    }

    public static final class Medium {
        public String url, name, type, owner, group, title = "", description = "";
        public long uploadDate;
        public byte[] data;
        public final List<String> tags = new ArrayList<String>();
        public final List<String> comments = new ArrayList<String>();
    }

    public final Map<String, User> users = new LinkedHashMap<String, User>();
    public final Map<String, Group> groups = new LinkedHashMap<String, Group>();
    /** Every medium by its URL, which is its id in /media/{id}/... requests. */
    public final Map<String, Medium> media = new LinkedHashMap<String, Medium>();
    public String latestBuild, downloadUrl;
    /** The user of the last log-in, to whom group uploads are credited. */
    public String sessionUser;
    /** Milliseconds each API and update request waits before it is answered. */
    public volatile int delay;
    private HttpServer server;

    public PhotobucketStandIn(String dataFile) throws IOException {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            String[] f = line.split("\\|", -1);
            if (line.startsWith("#") || f.length < 3) {
                continue;
            }
            if (f[0].equals("user")) {
                User u = new User();
                u.name = f[1]; u.password = f[2]; u.first = f[3]; u.last = f[4]; u.email = f[5];
                u.premium = f[6]; u.megabytesAllowed = f[7]; u.preferredSize = f[8]; u.albumType = f[9];
                users.put(u.name, u);
            } else if (f[0].equals("contact")) {
                users.get(f[1]).contacts.add(f[2]);
            } else if (f[0].equals("group")) {
                Group g = new Group();
                g.name = f[1]; g.title = f[2]; g.description = f[3]; g.privacy = f[4];
                groups.put(g.name, g);
            } else if (f[0].equals("media")) {
                // media|album owner|group or empty|type|file name|title|description|upload day
                try {
                    Medium m = add(f[1], f[2].length() == 0 ? null : f[2], f[3], f[4],
                            day.parse(f[7]).getTime() / 1000, f[3].equals("image") ? png(picture(f[4], 160, 120)) : f[4].getBytes("UTF-8"));
                    m.title = f[5];
                    m.description = f[6];
                } catch (java.text.ParseException e) {
                    throw new IOException(e);
                }
            } else if (f[0].equals("update")) {
                latestBuild = f[1];
                downloadUrl = f[2];
            }
        }
    }

    public static void main(String[] args) throws Exception {
        PhotobucketStandIn standIn = new PhotobucketStandIn(args[1]);
        standIn.delay = args.length > 2 ? Integer.parseInt(args[2]) : 0;
        standIn.start(Integer.parseInt(args[0]));
        System.out.println("Photobucket stand-in on 127.0.0.1:" + standIn.port());
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** A new medium in the user's album, or in the group album when group is given. */
    synchronized Medium add(String owner, String group, String type, String name, long date, byte[] data) {
        Medium m = new Medium();
        m.owner = owner;
        m.group = group;
        m.type = type;
        m.name = name;
        m.uploadDate = date;
        m.data = data;
        m.url = IMAGES + (group == null ? "albums/" + owner : "groups/" + group) + "/" + name;
        for (int copy = 1; media.containsKey(m.url); copy++) {
            m.name = copy + "_" + name;
            m.url = m.url.substring(0, m.url.lastIndexOf('/') + 1) + m.name;
        }
        media.put(m.url, m);
        return m;
    }

    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceAll(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        int status = 200;
        String type = "text/xml; charset=utf-8";
        byte[] reply;
        try {
            if (!host.startsWith("i.") && delay > 0) {
                Thread.sleep(delay);
            }
            synchronized (this) {
                if (host.equals(UPDATES) && path.equals("/PH/Update")) {
                    type = "text/plain; charset=utf-8";
                    reply = update(body).getBytes("UTF-8");
                } else if (host.equals(API)) {
                    reply = api(exchange.getRequestMethod(), path, query(exchange.getRequestURI().getRawQuery()), body).getBytes("UTF-8");
                } else {
                    Medium m = media.get("http://" + host + path.replace("/th_", "/"));
                    if (m == null) {
                        throw new IllegalArgumentException("no such image");
                    }
                    type = "image/png";
                    reply = path.contains("/th_") ? png(scaled(image(m), 64, 48)) : m.type.equals("image") ? m.data : png(image(m));
                }
            }
        } catch (Exception e) {
            status = 404;
            type = "text/plain";
            reply = String.valueOf(e.getMessage()).getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, reply.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply);
        out.close();
    }

    /** The update service: whether a newer build than the one the client sent exists. */
    String update(byte[] body) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
        String build = in.readUTF();
        in.readUTF();
        if (build.compareTo(latestBuild) < 0) {
            return "MPhoto build " + latestBuild + " is out, newer than your build " + build
                    + ". Get it from " + downloadUrl;
        }
        return "Your MPhoto build " + build + " is the latest one.";
    }

    String api(String method, String path, Map<String, String> query, byte[] body) throws IOException {
        String[] p = path.substring(1).split("/");
        List<String> fields = new ArrayList<String>();
        byte[] file = fields(body, fields);
        User user = p.length > 1 ? users.get(p[1]) : null;
        Group group = p.length > 1 ? groups.get(p[1]) : null;
        if (path.equals("/login")) {
            User u = users.get(fields.get(0));
            if (u == null || !u.password.equals(fields.get(1))) {
                return status(false);
            }
            sessionUser = u.name;
            String token = Long.toHexString(Double.doubleToLongBits(Math.random()));
            return status(true) + "<content><username>" + u.name + "</username><oauth_token>" + token
                    + "</oauth_token><oauth_token_secret>" + Integer.toHexString(token.hashCode())
                    + "</oauth_token_secret><subdomain>" + API + "</subdomain><homeurl>" + albumUrl(u.name)
                    + "</homeurl></content>";
        } else if (p[0].equals("album") && user != null && p.length == 2 && method.equals("GET")) {
            return list(album(user.name), query);
        } else if (p[0].equals("album") && user != null && p.length == 3 && p[2].equals("upload")) {
            Medium m = add(user.name, null, fields.get(1), fields.get(0), now(), file);
            m.title = given(fields.get(2));
            m.description = given(fields.get(3));
            return status(true);
        } else if (p[0].equals("user") && user != null && p.length == 2) {
            List<Medium> album = album(user.name);
            return status(true) + "<content><username>" + user.name + "</username><album_url>" + albumUrl(user.name)
                    + "</album_url><megabytes_used>" + megabytes(album) + "</megabytes_used><megabytes_allowed>"
                    + user.megabytesAllowed + "</megabytes_allowed><premium>" + user.premium + "</premium><public>"
                    + user.albumType + "</public><total_pictures>" + album.size()
                    + "</total_pictures><preferred_picture_size>" + user.preferredSize + "</preferred_picture_size></content>";
        } else if (p[0].equals("user") && user != null && p[2].equals("search")) {
            List<Medium> recent = album(user.name);
            Collections.sort(recent, (a, b) -> Long.compare(b.uploadDate, a.uploadDate));
            return list(recent, query);
        } else if (p[0].equals("user") && user != null && p[2].equals("contact")) {
            StringBuilder xml = new StringBuilder(status(true));
            for (String name : user.contacts) {
                User c = users.get(name);
                xml.append("<contact first=\"").append(escape(c.first)).append("\" last=\"").append(escape(c.last))
                        .append("\" primary_email=\"").append(escape(c.email)).append("\"/>");
            }
            return xml.toString();
        } else if (p[0].equals("user") && user != null && p[2].equals("option")) {
            if (!fields.get(0).matches("\\d+x\\d+")) {
                return status(false);
            }
            user.preferredSize = fields.get(0);
            return status(true);
        } else if (p[0].equals("search") && p.length == 3) {
            List<Medium> found = new ArrayList<Medium>();
            String term = p[1].toLowerCase(Locale.US);
            for (Medium m : media.values()) {
                String text = (m.name + " " + m.title + " " + m.description + " " + m.tags).toLowerCase(Locale.US);
                if (m.type.equals(p[2]) && text.contains(term)) {
                    found.add(m);
                }
            }
            return list(found, query);
        } else if (p[0].equals("group") && group != null) {
            List<Medium> inGroup = new ArrayList<Medium>();
            for (Medium m : media.values()) {
                if (group.name.equals(m.group) && (p.length < 4 || m.owner.equals(p[3]))) {
                    inGroup.add(m);
                }
            }
            if (p.length == 2 || p.length == 4 && p[2].equals("contributor")) {
                return list(inGroup, query);
            } else if (p[2].equals("upload")) {
                Medium m = add(sessionUser == null ? "guest" : sessionUser, group.name, fields.get(1), fields.get(0), now(), file);
                m.title = given(fields.get(3));
                m.description = given(fields.get(4));
                return status(true);
            } else if (p[2].equals("info")) {
                group.title = given(fields.get(1)).length() > 0 ? fields.get(1) : group.title;
                group.description = given(fields.get(2)).length() > 0 ? fields.get(2) : group.description;
                return status(true);
            } else if (p[2].equals("privacy") && fields.get(1).toLowerCase(Locale.US).matches("public|private")) {
                group.privacy = fields.get(1).toLowerCase(Locale.US);
                return status(true);
            }
        } else if (p[0].equals("media")) {
            return medium(method, path.substring("/media/".length()), fields);
        }
        return status(false);
    }

    /** The actions on one medium; its id comes URL-encoded in some paths and raw in others. */
    String medium(String method, String rest, List<String> fields) throws IOException {
        Medium m = null;
        for (Medium candidate : media.values()) {
            if (rest.startsWith(candidate.url + "/")) {
                m = candidate;
            }
        }
        if (m == null) {
            return status(false);
        }
        String action = rest.substring(m.url.length() + 1);
        boolean delete = method.equals("DELETE");
        if (action.equals("description")) {
            m.description = delete ? "" : fields.get(0);
        } else if (action.equals("title")) {
            m.title = delete ? "" : fields.get(0);
        } else if (action.equals("tag") && delete) {
            m.tags.clear();
        } else if (action.equals("tag")) {
            m.tags.add(fields.get(0));
        } else if (action.startsWith("tag/") && method.equals("PUT")) {
            // the tag named in the path, or all of them when it names none of them
            if (!m.tags.remove(action.substring(4))) {
                m.tags.clear();
            }
            m.tags.add(fields.get(0));
        } else if (action.equals("comment")) {
            m.comments.add(fields.get(0));
        } else if (action.equals("delete") && delete) {
            media.remove(m.url);
        } else if (action.equals("rotate") && m.type.equals("image")) {
            BufferedImage picture = image(m);
            for (int turn = (Integer.parseInt(fields.get(0)) / 90 % 4 + 4) % 4; turn > 0; turn--) {
                picture = quarterTurn(picture);
            }
            m.data = png(picture);
        } else if (action.equals("resize") && m.type.equals("image") && fields.get(0).matches("\\d+x\\d+")) {
            String[] size = fields.get(0).split("x");
            m.data = png(scaled(image(m), Integer.parseInt(size[0]), Integer.parseInt(size[1])));
        } else {
            return status(false);
        }
        return status(true);
    }

    /** The fields of a request body: their count, the UTF strings, then a file's bytes, returned. */
    static byte[] fields(byte[] body, List<String> fields) throws IOException {
        if (body.length == 0) {
            return body;
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
        for (int count = in.readInt(); count > 0; count--) {
            fields.add(in.readUTF());
        }
        return readAll(in);
    }

    List<Medium> album(String owner) {
        List<Medium> album = new ArrayList<Medium>();
        for (Medium m : media.values()) {
            if (m.group == null && m.owner.equals(owner)) {
                album.add(m);
            }
        }
        return album;
    }

    /** One page of media, as the page query asks (page from 1, perpage media a page). */
    String list(List<Medium> all, Map<String, String> query) {
        int perPage = query.containsKey("perpage") ? Integer.parseInt(query.get("perpage")) : all.size();
        int first = query.containsKey("page") ? (Integer.parseInt(query.get("page")) - 1) * perPage : 0;
        StringBuilder xml = new StringBuilder(status(true));
        for (int i = Math.max(first, 0); i < Math.min(first + perPage, all.size()); i++) {
            Medium m = all.get(i);
            String thumb = m.url.substring(0, m.url.lastIndexOf('/') + 1) + "th_" + m.name;
            xml.append("<media name=\"").append(escape(m.name)).append("\" type=\"").append(m.type)
                    .append("\" uploaddate=\"").append(m.uploadDate).append("\" username=\"").append(escape(m.owner))
                    .append("\"><browseurl>").append(escape(m.url)).append(".html</browseurl><url>").append(escape(m.url))
                    .append("</url><albumurl>").append(escape(m.group == null ? albumUrl(m.owner) : IMAGES + "groups/" + m.group))
                    .append("</albumurl><thumb>").append(escape(thumb)).append("</thumb><title>").append(escape(m.title))
                    .append("</title><description>").append(escape(m.description)).append("</description></media>");
        }
        return xml.toString();
    }

    static String status(boolean ok) {
        return "<status>" + (ok ? "OK" : "ERROR") + "</status>";
    }

    /** MPhoto sends "NOT VALID" for a form field left empty. */
    static String given(String field) {
        return field == null || field.equals("NOT VALID") ? "" : field;
    }

    static String albumUrl(String user) {
        return "http://s.photobucket.example/albums/" + user + "/";
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String megabytes(List<Medium> album) {
        long bytes = 0;
        for (Medium m : album) {
            bytes += m.data.length;
        }
        return String.format(Locale.US, "%.2f", bytes / 1048576.0);
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return query;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The medium's picture; for a video, or a file no decoder reads, a frame made from its name. */
    static BufferedImage image(Medium m) throws IOException {
        BufferedImage picture = m.type.equals("image") ? ImageIO.read(new ByteArrayInputStream(m.data)) : null;
        return picture != null ? picture : picture(m.name, 160, 120);
    }

    /** A picture of two bands whose colours come from the name, so that a turn shows. */
    static BufferedImage picture(String name, int width, int height) {
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(~name.hashCode() & 0xffffff));
        g.fillRect(0, 0, width, height / 3);
        g.dispose();
        return picture;
    }

    static BufferedImage scaled(BufferedImage source, int width, int height) {
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.drawImage(source, 0, 0, width, height, null);
        g.dispose();
        return picture;
    }

    /** The picture turned a quarter clockwise. */
    static BufferedImage quarterTurn(BufferedImage source) {
        BufferedImage picture = new BufferedImage(source.getHeight(), source.getWidth(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                picture.setRGB(source.getHeight() - 1 - y, x, source.getRGB(x, y));
            }
        }
        return picture;
    }

    static byte[] png(BufferedImage picture) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }
}
