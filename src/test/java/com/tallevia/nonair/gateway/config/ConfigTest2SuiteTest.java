/*
 * AllTests finds the static suite method by reflection, so its name, return type and static
 * modifier must stay as they are.
 */
package com.tallevia.nonair.gateway.config;

import com.tallevia.nonair.gateway.test.ConfigTest2;

import junit.framework.Test;

import org.junit.runner.RunWith;
import org.junit.runners.AllTests;

/**
 * Runs ConfigTest2 through its own suite()
 */
@RunWith(AllTests.class)
public class ConfigTest2SuiteTest
{
    public static Test suite()
    {
        return ConfigTest2.suite();
    }
}
