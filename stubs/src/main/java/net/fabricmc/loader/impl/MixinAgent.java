// Stand-in for Fabric Loader's mod loading: a Java agent that reads each fabric.mod.json and runs Mixin over classes as they load.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import net.fabricmc.loader.api.FabricLoader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
	/** The JDK, the libraries and this loader: never transformed. */
	private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/",
		"com/google/gson/", "com/google/common/", "org/joml/", "org/junit/", "org/opentest4j/", "org/apiguardian/", "org/apache/maven/",
		"net/fabricmc/loader/impl/"};

	public static void premain(String args, Instrumentation inst) throws Exception {
		FabricLoader loader = FabricLoader.getInstance();
		List<String> configs = new ArrayList<>();
		Enumeration<URL> mods = ClassLoader.getSystemResources("fabric.mod.json");
		while (mods.hasMoreElements()) {
			try (Reader reader = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
				JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
				loader.modIds.add(mod.get("id").getAsString());
				if (mod.has("entrypoints")) {
					for (Map.Entry<String, JsonElement> key : mod.getAsJsonObject("entrypoints").entrySet()) {
						// Each entry must be a plain class name string here. Fabric Loader also
						// accepts an object with a value and a language adapter.
						for (JsonElement entry : key.getValue().getAsJsonArray()) {
							loader.entrypoints.add(key.getKey() + "=" + entry.getAsString());
						}
					}
				}
				if (mod.has("mixins")) {
					// Each config must be a plain string here. Fabric Loader also accepts an
					// object naming the config and the environment it applies to.
					for (JsonElement config : mod.getAsJsonArray("mixins")) {
						configs.add(config.getAsString());
					}
				}
			}
		}
		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		for (String config : configs) {
			Mixins.addConfiguration(config);
		}
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		IMixinTransformer transformer = LoaderMixinService.transformerFactory.createTransformer();
		inst.addTransformer(new ClassFileTransformer() {
			@Override
			public byte[] transform(ClassLoader classLoader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				if (redefined != null || classLoader == null || name == null || skipped(name)) {
					return null;
				}
				try {
					String className = name.replace('/', '.');
					return transformer.transformClassBytes(className, className, bytes);
				} catch (Throwable failure) {
					// The JVM drops what a transformer throws, so say it here.
					new IllegalStateException("Mixin failed on " + name, failure).printStackTrace();
					throw failure;
				}
			}
		});
	}

	private static boolean skipped(String name) {
		for (String prefix : SKIPPED) {
			if (name.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}
}
