/*
 * Holds a kind, two untyped parts plus a mesh, and the current theme number that Mesh.rebuild
 * reads.
 */
package app.engine;

/**
 * Two meshes drawn together; mesh is the one whose colours follow the theme set by setValue.
 */
public final class MeshPair {
    public final int kind;
    public Object first;
    public Object second;
    public Object mesh;
    public int theme;

    // The byte only tells this constructor apart.
    public MeshPair(int kind, byte unused) {
        this.kind = kind;
    }

    /**
     * Only stores the number; a mesh picks it up the next time its colours are rebuilt.
     */
    public final void setValue(int theme) {
        this.theme = theme;
    }
}
