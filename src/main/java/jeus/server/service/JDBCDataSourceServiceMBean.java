package jeus.server.service;

import jeus.jdbc.datasource.DBDSBindInfo;
import jeus.management.j2ee.J2EEManagedObjectMBean;

/**
 * A data source bound by the JDBC service (its settings are shown by the commander's tables).
 */
public interface JDBCDataSourceServiceMBean extends J2EEManagedObjectMBean {
    DBDSBindInfo getDataSourceDescriptor() throws Exception;
}
