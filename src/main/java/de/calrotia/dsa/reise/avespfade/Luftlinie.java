package de.calrotia.dsa.reise.avespfade;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Part of a route answer that the app reads past; its content is ignored.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class Luftlinie
{
}
