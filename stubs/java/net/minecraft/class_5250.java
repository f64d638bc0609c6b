// Stand-in for Minecraft's MutableComponent (intermediary class_5250), not the game's code. A
// translation key resolves through every assets/*/lang/en_us.json on the class path; an unknown key
// stays the key, as in the game.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class class_5250 implements class_2561 {
	private static final Pattern LANG_ENTRY = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
	private static Map<String, String> language;

	private final String literal;
	private final String key;

	class_5250(String literal, String key) {
		this.literal = literal;
		this.key = key;
	}

	@Override
	public String getString() {
		return literal != null ? literal : language().getOrDefault(key, key);
	}

	/**
	 * Reads en_us once, on first use; the game loads the selected language and reloads it with
	 * resources.
	 */
	private static synchronized Map<String, String> language() {
		if (language == null) {
			language = new HashMap<>();
			try {
				for (URL root : Collections.list(class_5250.class.getClassLoader().getResources("assets"))) {
					loadLanguages(root);
				}
			} catch (IOException | URISyntaxException e) {
				throw new IllegalStateException("language files unreadable", e);
			}
		}
		return language;
	}

	private static void loadLanguages(URL root) throws IOException, URISyntaxException {
		if ("jar".equals(root.getProtocol())) {
			JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
			for (var entry : Collections.list(jar.entries())) {
				if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
					try (InputStream in = jar.getInputStream(entry)) {
						parse(new String(in.readAllBytes(), StandardCharsets.UTF_8));
					}
				}
			}
			return;
		}
		try (var namespaces = Files.list(Path.of(root.toURI()))) {
			for (Path namespace : (Iterable<Path>) namespaces::iterator) {
				Path file = namespace.resolve("lang/en_us.json");
				if (Files.exists(file)) parse(Files.readString(file));
			}
		}
	}

	private static void parse(String json) {
		Matcher matcher = LANG_ENTRY.matcher(json);
		while (matcher.find()) {
			language.put(unescape(matcher.group(1)), unescape(matcher.group(2)));
		}
	}

	private static String unescape(String text) {
		return text.replace("\\\"", "\"").replace("\\n", "\n").replace("\\\\", "\\");
	}
}
