package com.ObveBex.ObveBex;

/**
 * Simple exception which will be thrown when the AI uses too much time
 * calculating its next move
 */
public class Timeout extends Exception
{

    /**
     * Fixed serial ID. The exception carries no extra fields.
     */
    private static final long serialVersionUID = 1L;
}
