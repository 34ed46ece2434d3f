package com.renmeno.xml.messaging.saaj.packaging.mime;

import com.renmeno.xml.messaging.saaj.packaging.mime.internet.MimeBodyPart;

import javax.activation.DataSource;

/**
 * This interface extends the DataSource interface to provide access to 
 * multiple "body parts" as DataSources.  This interface is implemented by
 * DataSources that know about multiple-part hierarchies, eg MIME multipart
 * datasources.
 */

public interface MultipartDataSource extends DataSource {

    /**
     * Return the number of enclosed BodyPart objects.
     *
     * @return  number of parts
     */
    public int getCount();
    
    /**
     * Get the specified Part, numbered starting at zero.
     *
     * @param index	the part number
     * @return		the part
     */
    public MimeBodyPart getBodyPart(int index) throws MessagingException;
}
