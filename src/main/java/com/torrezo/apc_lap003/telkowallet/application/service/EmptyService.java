package com.torrezo.apc_lap003.telkowallet.application.service;

/**
 * Empty service
 */
public class EmptyService
{
    /**
     * Empty constructor
     */
    public EmptyService()
    {

    }
}
