// Stand-in for Forge's TransformingClassLoader: loads the class path and applies the mod's mixins.
package net.minecraftforge.fml.loading;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * Reads the MixinConfigs of every manifest on the class path and maps each target class to its
 * mixins. When a target is loaded, each Inject handler is copied in and called before every object
 * return. Unlike Mixin, the At, remap and cancellable settings are not honoured, and only Inject
 * handlers are applied.
 */
public final class TransformingClassLoader extends URLClassLoader implements Opcodes {
    private static final String CIR = "org/spongepowered/asm/mixin/injection/callback/CallbackInfoReturnable";
    private final Map<String, List<String>> mixins = new HashMap<>();

    public TransformingClassLoader() throws IOException {
        super(new URL[0], getPlatformClassLoader());
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) addURL(new File(entry).toURI().toURL());
        for (URL url : Collections.list(findResources("META-INF/MANIFEST.MF"))) {
            String configs = new Manifest(url.openStream()).getMainAttributes().getValue("MixinConfigs");
            for (String config : configs == null ? new String[0] : configs.split(",")) {
                JsonObject json = JsonParser.parseReader(new InputStreamReader(getResourceAsStream(config.trim()))).getAsJsonObject();
                for (JsonElement name : json.getAsJsonArray("mixins")) {
                    String path = (json.get("package").getAsString() + "." + name.getAsString()).replace('.', '/');
                    // Targets come only from the Mixin value element; the string targets element
                    // that Mixin also accepts is not read.
                    List<Type> targets = value(read(path).invisibleAnnotations, "Lorg/spongepowered/asm/mixin/Mixin;", "value");
                    targets.forEach(target -> mixins.computeIfAbsent(target.getInternalName(), key -> new ArrayList<>()).add(path));
                }
            }
        }
    }

    private ClassNode read(String path) throws IOException {
        ClassNode node = new ClassNode();
        new ClassReader(getResourceAsStream(path + ".class")).accept(node, 0);
        return node;
    }

    @SuppressWarnings("unchecked")
    private static <T> T value(List<AnnotationNode> annotations, String desc, String name) {
        for (AnnotationNode annotation : annotations == null ? List.<AnnotationNode>of() : annotations) {
            for (int i = 0; annotation.desc.equals(desc) && i < annotation.values.size(); i += 2) {
                if (annotation.values.get(i).equals(name)) return (T) annotation.values.get(i + 1);
            }
        }
        return null;
    }

    @Override protected Class<?> findClass(String name) throws ClassNotFoundException {
        String path = name.replace('.', '/');
        try (InputStream in = getResourceAsStream(path + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            byte[] bytes = in.readAllBytes();
            if (mixins.containsKey(path)) {
                ClassNode target = read(path);
                for (String mixin : mixins.get(path)) apply(target, read(mixin));
                ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
                target.accept(writer);
                bytes = writer.toByteArray();
            }
            return defineClass(name, bytes, 0, bytes.length);
        } catch (IOException e) { throw new ClassNotFoundException(name, e); }
    }

    // Copies each @Inject handler into the target, called before each object return of the named methods.
    private static void apply(ClassNode target, ClassNode mixin) {
        String inject = "Lorg/spongepowered/asm/mixin/injection/Inject;";
        for (MethodNode handler : mixin.methods) {
            List<String> methods = value(handler.invisibleAnnotations, inject, "method");
            if (methods == null) continue;
            int count = 0;
            for (MethodNode method : target.methods) {
                if (!methods.contains(method.name + method.desc)) continue;
                count++;
                for (AbstractInsnNode insn : method.instructions.toArray()) {
                    // Primitive and void returns never get the call, whatever At names.
                    if (insn.getOpcode() != ARETURN) continue;
                    MethodNode call = new MethodNode();
                    call.visitInsn(DUP);
                    call.visitVarInsn(ASTORE, method.maxLocals);
                    call.visitVarInsn(ALOAD, 0);
                    int slot = 1;
                    for (Type argument : Type.getArgumentTypes(method.desc)) {
                        call.visitVarInsn(argument.getOpcode(ILOAD), slot);
                        slot += argument.getSize();
                    }
                    call.visitTypeInsn(NEW, CIR);
                    call.visitInsn(DUP);
                    call.visitLdcInsn(method.name);
                    // Always false, so handlers cannot cancel the return.
                    call.visitInsn(ICONST_0);
                    call.visitVarInsn(ALOAD, method.maxLocals);
                    call.visitMethodInsn(INVOKESPECIAL, CIR, "<init>", "(Ljava/lang/String;ZLjava/lang/Object;)V", false);
                    call.visitMethodInsn(INVOKESPECIAL, target.name, handler.name, handler.desc, false);
                    method.instructions.insertBefore(insn, call.instructions);
                }
            }
            Integer require = value(handler.invisibleAnnotations, inject, "require");
            if (require != null && count < require) throw new IllegalStateException(mixin.name + "." + handler.name + ": " + count + " of " + require + " targets found");
            target.methods.add(handler);
        }
    }

    public static Object run(String className, String method, Object... args) throws Exception {
        for (Method candidate : new TransformingClassLoader().loadClass(className).getMethods()) {
            if (!candidate.getName().equals(method)) continue;
            try {
                return candidate.invoke(null, args);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof Error error) throw error;
                throw (Exception) e.getCause();
            }
        }
        throw new NoSuchMethodException(className + "." + method);
    }
}
