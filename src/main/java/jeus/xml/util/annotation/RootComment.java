/*
 * Places a new comment with the held text before the document's first child, so it comes ahead of
 * the root element.
 */
package jeus.xml.util.annotation;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class RootComment extends AbstractComment {
  public RootComment(Comment comment) {
    super(comment);
  }

  @Override
  final public void addToDocument(Document document) {
    Node firstNode = document.getFirstChild();
    document.insertBefore(document.createComment(comment.getData()), firstNode);
  }
}
