/*
 * Base for reading one table out of a FlatBuffers-style ByteBuffer. init finds the table's vtable
 * from a signed offset stored at the table's position, and offset then looks up a field's slot in
 * that vtable.
 */
package app.buffer;

import shared.SharedInstance;

import java.nio.ByteBuffer;

public class Table {
    public ByteBuffer bb;
    public int pos;
    public int vtable;
    public int vtableLength;

    public Table() {
        if (SharedInstance.instance == null) {
            SharedInstance.instance = new SharedInstance();
        }
    }

    // Reads the field offset stored in the vtable, 0 when the field is absent
    public final int offset(int vtableOffset) {
        return vtableOffset < this.vtableLength ? this.bb.getShort(this.vtable + vtableOffset) : 0;
    }

    public final void init(int position, ByteBuffer byteBuffer) {
        this.bb = byteBuffer;
        if (byteBuffer != null) {
            this.pos = position;
            // The int stored at the table is subtracted from its position; for example, position
            // 100 holding 12 puts the vtable at 88.
            int vtableStart = position - byteBuffer.getInt(position);
            this.vtable = vtableStart;
            // The vtable's first short is its own length in bytes, and offset uses it as the
            // bound.
            this.vtableLength = this.bb.getShort(vtableStart);
            return;
        }
        // A null buffer resets every position to 0, so offset returns 0 for any field.
        this.pos = 0;
        this.vtable = 0;
        this.vtableLength = 0;
    }
}
