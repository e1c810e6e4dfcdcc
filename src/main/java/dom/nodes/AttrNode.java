/*
 * Gives leaf DOM nodes lazy attribute storage. A node starts with just its own value, kept as a
 * String in value under the key returned by nodeName(). It switches to a full Attributes object on
 * the first call that needs one. Reads and writes of that one key take the cheap path while value
 * is still a String, and ensureAttributes performs the one-way switch that every other attribute
 * operation triggers first.
 */
package dom.nodes;

import java.util.Collections;
import java.util.List;

import org.jsoup.helper.Validate;
import org.jsoup.nodes.Attributes;
import org.jsoup.nodes.Node;

/**
 * Base class for childless nodes that keep a single value until further attributes are needed.
 */
public abstract class AttrNode extends Node {

    // either the node's own value (String) or its full Attributes
    public Object value;
    /**
     * A shared immutable empty list is returned as the child list, since these nodes never hold
     * children.
     */
    public static final List<Node> EMPTY_NODES = Collections.emptyList();

    @Override
    public final List<Node> e() {
        return EMPTY_NODES;
    }
    @Override
    public Node empty() {
        return this;
    }
    @Override
    public String baseUri() {
        return hasParent() ? parent().baseUri() : "";
    }
    @Override
    public int childNodeSize() {
        return 0;
    }

    @Override
    public final void d(String out) {
         // holds no children
    }

    @Override
    public Node attr(String key, String value) {
        // For example, attr(nodeName(), "x") just stores "x", and a later attr("id", "y") turns
        // value into Attributes holding both keys.
        if (!(this.value instanceof Attributes) && key.equals(nodeName()))
            this.value = value;
        else {
            ensureAttributes();
            super.attr(key, value);
        }
        return this;
    }

    @Override
    public Node removeAttr(String key){
        ensureAttributes();
        return super.removeAttr(key);
    }

    @Override
    public final Attributes attributes() {
        ensureAttributes();
        return (Attributes)value;
    }

    public final String ownAttrValue(){
        return attr(nodeName());
    }
     public final void ensureAttributes() {
        if (!(this.value instanceof Attributes)) {
            Attributes att = new Attributes();
            Object prev = this.value;
            this.value = att;
            if (prev != null) {   //created with a null, so no separate value
                att.put(nodeName(), (String)prev);
            }
        }
    }
    @Override
    public final boolean g() {
        return value instanceof Attributes;
    }
    @Override
    public boolean hasAttr(String key) {
        ensureAttributes();
        return super.hasAttr(key);
    }
    @Override
    public String attr(String key) {
        Validate.notNull(key);
        if (!(value instanceof Attributes)) {
            // Reads never switch the storage, so before the switch any key other than the node
            // name yields an empty string.
            return key.equals(nodeName()) ? (String)value : "";
        } else {
            return super.attr(key);
        }
    }
    @Override
    public String absUrl(String attributeKey) {
        ensureAttributes();
        return super.absUrl(attributeKey);
    }
    @Override
    public final Node c(Node parent) {
        AttrNode clone = (AttrNode) super.c(parent);
        Object prev = this.value;
        if (prev instanceof Attributes) {
            // The Attributes are cloned so edits on the copy do not reach the original.
            clone.value = ((Attributes) prev).clone();
        }
        return clone;
    }
}
