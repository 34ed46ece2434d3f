/*
 * Base for a DOM comment kept for later reinsertion; both insertion hooks do nothing here, so
 * subclasses override the one matching their placement.
 */
package jeus.xml.util.annotation;

import java.io.Serializable;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public abstract class AbstractComment implements Serializable {
    Comment comment = null;

    protected AbstractComment(Comment comment) {
        this.comment = comment;
    }

    public void addToDocument(Document document) {
    }

    public void addToNode(Node node, Document document) {
    }

    public Comment getComment() {
        return comment;
    }
}
