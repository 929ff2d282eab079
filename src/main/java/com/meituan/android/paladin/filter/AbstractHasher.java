/*
 * Hash function base whose hashObject makes a new hasher, lets the funnel write the object into it
 * and finishes it. The nested buffered hasher collects little-endian bytes in a ByteBuffer and
 * drains them into processChunk in fixed chunkSize pieces whenever less than 8 bytes of room
 * remain. At the end, hash passes any leftover bytes to processTail and returns finishHash. Each
 * public method first checks changeQuickRedirect; if PatchProxy supports the call, it is
 * dispatched there and the body below is skipped.
 */
package com.meituan.android.paladin.filter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class AbstractHasher implements HashFunction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static abstract class AbstractBufferedHasher implements Hasher {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Kept in write mode between puts, so the position is the end of the unprocessed bytes.
         * After every put that passes through flushIfFull, at least 8 bytes of room remain.
         */
        public ByteBuffer buffer;
        public int bufferSize;
        public int chunkSize;

        /**
         * Chunk and buffer size are equal, so each drain handles exactly one chunk. The redirect
         * check here runs only after the two-argument constructor has finished.
         */
        public AbstractBufferedHasher(int size) {
            this(size, size);
            Object[] args = {Integer.valueOf(size)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 7264513)) {
                PatchProxy.accessDispatch(args, this, redirect, 7264513);
            }
        }

        @Override
        public final HashCode hash() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 1267759)) {
                return (HashCode) PatchProxy.accessDispatch(args, this, redirect, 1267759);
            }
            // After this drain, fewer than chunkSize bytes are left, in write mode. The flip makes
            // them readable. Example: chunkSize 8, three putInt calls. The second call drains one
            // chunk, the third leaves 4 bytes, and processTail gets those 4. Call hash once after
            // all puts, because it leaves the buffer in read mode.
            processFullChunks();
            ((Buffer) this.buffer).flip();
            if (this.buffer.remaining() > 0) {
                processTail(this.buffer);
            }
            return finishHash();
        }

        public final void processFullChunks() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 4110295)) {
                PatchProxy.accessDispatch(args, this, redirect, 4110295);
                return;
            }
            ((Buffer) this.buffer).flip();
            // processChunk must advance the position. If it reads nothing, this loop never ends.
            while (this.buffer.remaining() >= this.chunkSize) {
                processChunk(this.buffer);
            }
            // compact moves the unread leftover bytes to the front and returns the buffer to write
            // mode for further puts.
            this.buffer.compact();
        }

        // Drains full chunks once fewer than 8 bytes of room remain.
        public final void flushIfFull() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 15504057)) {
                PatchProxy.accessDispatch(args, this, redirect, 15504057);
                return;
            }
            // The leftover after a drain is at most chunkSize-1 bytes, and capacity is
            // bufferSize+7. With a positive bufferSize, at least 8 bytes of room therefore remain,
            // so the next 4-byte putInt always fits.
            if (this.buffer.remaining() < 8) {
                processFullChunks();
            }
        }

        public AbstractBufferedHasher(int chunkSize, int bufferSize) {
            Object[] args = {Integer.valueOf(chunkSize), Integer.valueOf(bufferSize)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 12563967)) {
                PatchProxy.accessDispatch(args, this, redirect, 12563967);
                return;
            }
            // bufferSize must be a multiple of chunkSize, for example 8 and 16. A chunkSize of 0
            // throws ArithmeticException from the modulo.
            Preconditions.checkArgument(bufferSize % chunkSize == 0);
            // Little-endian order makes putInt write the low byte first. The 7 bytes past
            // bufferSize are the slack that flushIfFull depends on.
            this.buffer = ByteBuffer.allocate(bufferSize + 7).order(ByteOrder.LITTLE_ENDIAN);
            this.bufferSize = bufferSize;
            this.chunkSize = chunkSize;
        }

        @Override
        public final Hasher putInt(int value) {
            Object[] args = {Integer.valueOf(value)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 5073289)) {
                return (Hasher) PatchProxy.accessDispatch(args, this, redirect, 5073289);
            }
            // Example: chunkSize 4, bufferSize 8, capacity 15. After the second int, the room is
            // 7, so both chunks are processed and the position goes back to 0.
            this.buffer.putInt(value);
            flushIfFull();
            return this;
        }

        @Override
        public final <T> Hasher putObject(T object, Funnel<? super T> funnel) {
            Object[] args = {object, funnel};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 2411258)) {
                return (Hasher) PatchProxy.accessDispatch(args, this, redirect, 2411258);
            }
            // The funnel gets this hasher as its sink, so any bytes it adds are buffered and
            // drained as usual. A null funnel throws NullPointerException.
            funnel.funnel(object, this);
            return this;
        }

        /**
         * Called last by hash, after every full chunk and any tail have been processed.
         */
        public abstract HashCode finishHash();

        /**
         * Receives the buffer in read mode with at least chunkSize bytes remaining.
         */
        public abstract void processChunk(ByteBuffer byteBuffer);

        /**
         * Receives the 1 to chunkSize-1 leftover bytes in read mode. It is never called when none
         * remain.
         */
        public abstract void processTail(ByteBuffer byteBuffer);
    }

    @Override
    public <T> HashCode hashObject(T object, Funnel<? super T> funnel) {
        Object[] args = {object, funnel};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11885059)) {
            return (HashCode) PatchProxy.accessDispatch(args, this, redirect, 11885059);
        }
        // Each call uses a fresh hasher from newHasher, so no buffered state carries over between
        // objects.
        return newHasher().putObject(object, funnel).hash();
    }
}
