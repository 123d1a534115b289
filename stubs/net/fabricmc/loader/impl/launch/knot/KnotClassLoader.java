// Stand-in for Fabric Loader's Knot, the class loader that applies the mods' mixins.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.*;
import java.util.stream.Stream;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

public class KnotClassLoader extends ClassLoader {
    private static final String[] PARENT_FIRST = {"java.", "javax.", "jdk.", "sun.", "com.sun.", "org.spongepowered.", "org.objectweb.asm.",
            "com.google.", "org.junit.", "org.opentest4j.", "org.apiguardian.", "org.apache.maven.", "net.fabricmc.api.", "net.fabricmc.loader."};
    private static final List<Mod> mods = new ArrayList<>();
    private IMixinTransformer transformer;

    private record Mod(String id, String version, Map<String, List<String>> entrypoints, List<String> mixins) {}

    public KnotClassLoader(ClassLoader parent) { super(parent); }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            InputStream in = Stream.of(PARENT_FIRST).anyMatch(name::startsWith) ? null : getResourceAsStream(name.replace('.', '/') + ".class");
            if (in == null) return super.loadClass(name, resolve);
            try (in) {
                byte[] bytes = in.readAllBytes();
                // Mixin starts lazily here, on the first class this loader reads itself, while
                // Fabric Loader's Knot sets Mixin up during launch, before game classes load.
                if (transformer == null) startMixin();
                byte[] transformed = transformer.transformClassBytes(name, name, bytes);
                Class<?> defined = defineClass(name, transformed, 0, transformed.length);
                if (transformed != bytes) {
                    Stream.of(defined.getDeclaredMethods()).map(method -> method.getAnnotation(MixinMerged.class)).filter(Objects::nonNull)
                            .map(MixinMerged::mixin).distinct().forEach(mixin -> System.out.println("[Knot] Applied mixin " + mixin + " to " + name));
                }
                return defined;
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    }

    // Reads every fabric.mod.json and hands its mixin configs to Mixin.
    private void startMixin() throws IOException {
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (URL url : Collections.list(getResources("fabric.mod.json"))) {
            try (InputStreamReader reader = new InputStreamReader(url.openStream())) {
                // Entrypoints must be plain class-name strings here; Fabric Loader also accepts
                // entrypoint objects that name a language adapter.
                Mod mod = new Gson().fromJson(reader, Mod.class);
                System.out.println("[Knot] Loading mod " + mod.id() + " " + mod.version());
                mod.mixins().forEach(Mixins::addConfiguration);
                mods.add(mod);
            }
        }
        MixinServiceKnot.phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);
        transformer = MixinServiceKnot.transformerFactory.createTransformer();
    }

    // Every "main", then every "client" entrypoint; then all mixins are applied, for the log.
    public static void startClient() {
        for (String kind : new String[] {"main", "client"}) {
            for (Mod mod : mods) {
                // A mod with no list for this kind makes get return null here, whereas Fabric
                // Loader treats a missing kind as having no entrypoints.
                for (String entrypoint : mod.entrypoints().get(kind)) {
                    System.out.println("[Knot] Calling " + kind + " entrypoint " + entrypoint);
                    try {
                        Object instance = Class.forName(entrypoint, true, getSystemClassLoader()).getDeclaredConstructor().newInstance();
                        if (kind.equals("main")) ((ModInitializer) instance).onInitialize();
                        else ((ClientModInitializer) instance).onInitializeClient();
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        MixinEnvironment.getCurrentEnvironment().audit();
    }
}
