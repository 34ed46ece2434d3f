/*
 * Command-line entry point that hands its arguments unchanged to WebCommander.main.
 */
package jeus.servlet.admin;

import jeus.util.console.WebCommander;

public class WebAdmin 
{
    public static void main(String[] args)
    {
        WebCommander.main(args);
    }
}
