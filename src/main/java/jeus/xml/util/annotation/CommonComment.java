/*
 * Appends a new comment with the held text as the last child of a node, created by the given
 * document.
 */
package jeus.xml.util.annotation;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class CommonComment extends AbstractComment {
    public CommonComment(Comment comment) {
        super(comment);
    }

    @Override
    final public void addToNode(Node node, Document document) {
        node.insertBefore(document.createComment(comment.getData()), null);
    }
}
