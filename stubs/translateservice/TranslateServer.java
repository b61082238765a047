package translateservice;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the translation service, which can't be had here: an HTTP server on 127.0.0.1 that
 * answers GET /translate?q=&from=&to= (from zh, en or auto; to zh or en) in the service's JSON form,
 * {"from","to","result":[{"src","dst"}]}, translating word by word from words.txt beside this file
 * ("中文<TAB>english" a line): each listed word or term becomes its counterpart, other words stay.
 * Tests start it from the project's root, on the port of the app's setting.
 */
public class TranslateServer
{
    public static HttpServer start(int port) throws IOException
    {
        Map<String, String> zhToEn = new HashMap<>(), enToZh = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get("stubs/translateservice/words.txt"), StandardCharsets.UTF_8))
        {
            String[] pair = line.split("\t");
            zhToEn.put(pair[0], pair[1]);
            enToZh.put(pair[1].toLowerCase(), pair[0]);
        }

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/translate", exchange ->
        {
            Map<String, String> query = new HashMap<>();
            for (String param : exchange.getRequestURI().getRawQuery().split("&"))
            {
                String[] kv = param.split("=", 2);
                query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
            }
            String q = query.get("q"), from = query.get("from"), to = query.get("to");
            // Automatic detection here is far cruder than a real translator's: any Han character
            // makes the source zh, otherwise en, so "hi 你" counts as zh.
            String src = !"auto".equals(from) ? from : q.matches("(?s).*\\p{IsHan}.*") ? "zh" : "en";
            // Text is only rewritten term by term from the word list, never translated as a whole;
            // when source and target match, q comes back unchanged.
            String dst = src.equals(to) ? q : translate(q, "zh".equals(src) ? zhToEn : enToZh, "en".equals(to));

            Gson gson = new Gson();
            byte[] body = String.format("{\"from\":%s,\"to\":%s,\"result\":[{\"src\":%s,\"dst\":%s}]}",
                    gson.toJson(from), gson.toJson(to), gson.toJson(q), gson.toJson(dst)).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    // longest terms first, English ones as whole words in any case; English words kept apart by spaces
    static String translate(String text, Map<String, String> words, boolean toEnglish)
    {
        StringBuilder terms = new StringBuilder();
        words.keySet().stream().sorted((a, b) -> b.length() - a.length()).forEach(term -> terms.append('|').append(Pattern.quote(term)));
        Matcher matcher = Pattern.compile("(?i)(?<![a-z])(" + terms.substring(1) + ")(?![a-z])").matcher(text);
        StringBuffer out = new StringBuffer();
        while (matcher.find())
        {
            String word = words.get(matcher.group().toLowerCase());
            matcher.appendReplacement(out, Matcher.quoteReplacement(toEnglish ? " " + word + " " : word));
        }
        matcher.appendTail(out);
        return toEnglish ? out.toString().replaceAll(" +", " ").trim() : out.toString();
    }
}
