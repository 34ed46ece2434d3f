package jeus.util.cnet.classftp;

/**
 * The class download protocol: a request is the int 69402625, the length of the path and the
 * path; the answer is the int 69402881, the length of the file and its bytes (see
 * ClassFTPConnection).
 */
public interface ClassFTPProtocol {
    int FILE_REQUEST = 69402625;

    int FILE_RESPONSE = 69402881;
}
