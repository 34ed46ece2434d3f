/*
 * Registered at /upload as a multipart servlet. For each part it appends
 * name=submittedFileName:size; and then ends with the value of the form field "field". For
 * example, a file part f named a.txt of 12 bytes plus a text field "field" with value x gives
 * f=a.txt:12;field=null:1;field=x, since a text part has no file name. With maxFileSize 100,
 * getParts throws IllegalStateException when a file part is larger than 100 bytes.
 */
package jeus.servlet.testapp;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.annotation.MultipartConfig;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.Part;

/** Answers the parts of a multipart form: name, file name and size of each. */
@WebServlet("/upload")
@MultipartConfig(maxFileSize = 100)
public class UploadServlet extends HttpServlet {
    private static final long serialVersionUID = 1L;

    @Override
    protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
        StringBuilder b = new StringBuilder();
        for (Part p : req.getParts()) {
            b.append(p.getName()).append('=').append(p.getSubmittedFileName()).append(':').append(p.getSize()).append(';');
        }
        b.append("field=").append(req.getParameter("field"));
        resp.getWriter().print(b);
    }
}
