package com.telvetec.Models;

/**
 * The privacy configuration, stored as JSON under "PrivacyConfig".
 */
public class PrivacyConfig {
}
