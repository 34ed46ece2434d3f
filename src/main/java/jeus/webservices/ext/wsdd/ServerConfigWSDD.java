package jeus.webservices.ext.wsdd;

public class ServerConfigWSDD {
}
