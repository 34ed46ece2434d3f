/*
 * Fixed positions for the addresses in a WebtPoolReference Reference, shared by the writer and
 * reader of that Reference.
 */
package jeus.external.tmax;

public interface WebtReferenceIndex {
	int CLUSTER_TYPE = 0;
	int EXPORTNAME = 1;
	int BACKUPLIST = 2;
	int DATASOURCE = 2;

	int MIN = 3;
	int MAX = 4;
	int STEP = 5;
	int RESIZINGPERIOD = 6;

	int FAIRDISTRIBUTE = 7;
	int AUTOCLOSE = 8;

	int FDLPATH = 9;
	int DEFAULTCHARSET = 10;

	int LOGLEVEL = 11;
	int LOGDIR = 12;
	int LOGFILENAME = 13;
	int LOGBUFSIZE = 14;
	int LOGVALIDDAYS = 15;
}
