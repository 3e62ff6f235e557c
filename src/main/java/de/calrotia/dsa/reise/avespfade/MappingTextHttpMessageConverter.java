/*
 * Widens the Jackson JSON converter so that bodies the routing service labels text/html are also
 * parsed as JSON.
 */
package de.calrotia.dsa.reise.avespfade;

import org.springframework.http.MediaType;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

import java.util.Arrays;

/**
 * Reads JSON that the routing service sends as text/html.
 */
public class MappingTextHttpMessageConverter extends MappingJackson2HttpMessageConverter
{
    public MappingTextHttpMessageConverter()
    {
        // This list replaces the converter's default media types, so only these two are accepted.
        setSupportedMediaTypes(Arrays.asList(MediaType.APPLICATION_JSON, MediaType.TEXT_HTML));
    }
}
