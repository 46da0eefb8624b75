package it.renvilio.portaleautomobilista.util;

/**
 * Common parent of the model beans. It has no members of its own.
 */
public class BaseBean {
}
