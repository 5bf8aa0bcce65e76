package com.tallevia.nonair.gateway.log;

import org.apache.log4j.Logger;

/**
 * The gateway's logger, set up by log4j.properties
 */

public class Logging
{
    private static Logger logger = Logger.getLogger("com.tallevia.nonair.gateway");

    public static Logger getLogger()
    {
        return logger;
    }
}
