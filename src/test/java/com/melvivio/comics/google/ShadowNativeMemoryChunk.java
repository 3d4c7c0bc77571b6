package com.melvivio.comics.google;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part: Fresco keeps fetched image bytes in native memory through its own Android
 * library, which cannot load on the JVM. This gives the same native calls on the Java heap, so an
 * image fetched from the server reaches Fresco's (Java) decoder as it would on a device.
 */
@Implements(value = NativeMemoryChunk.class, isInAndroidSdk = false)
public class ShadowNativeMemoryChunk {
    private static final ConcurrentSkipListMap<Long, byte[]> BLOCKS = new ConcurrentSkipListMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1L << 20);

    private static Map.Entry<Long, byte[]> block(long address) {
        Map.Entry<Long, byte[]> e = BLOCKS.floorEntry(address);
        if (e == null) throw new IllegalStateException("no native block at " + address);
        return e;
    }

    @Implementation
    protected static long nativeAllocate(int size) {
        long base = NEXT.getAndAdd(size + 64L);
        BLOCKS.put(base, new byte[size]);
        return base;
    }

    @Implementation
    protected static void nativeFree(long address) {
        BLOCKS.remove(address);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long from, byte[] to, int offset, int count) {
        Map.Entry<Long, byte[]> e = block(from);
        System.arraycopy(e.getValue(), (int) (from - e.getKey()), to, offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long to, byte[] from, int offset, int count) {
        Map.Entry<Long, byte[]> e = block(to);
        System.arraycopy(from, offset, e.getValue(), (int) (to - e.getKey()), count);
    }

    @Implementation
    protected static void nativeMemcpy(long to, long from, int count) {
        Map.Entry<Long, byte[]> src = block(from);
        Map.Entry<Long, byte[]> dst = block(to);
        System.arraycopy(src.getValue(), (int) (from - src.getKey()), dst.getValue(), (int) (to - dst.getKey()), count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        Map.Entry<Long, byte[]> e = block(address);
        return e.getValue()[(int) (address - e.getKey())];
    }
}
