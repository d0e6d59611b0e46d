package com.razerdp.annotations.modules;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the service-registry annotation of an outside module library: it marks a class as a
 * module service. The library's annotation processor, which writes the registry, is not part of
 * this project; the registry the code holds (com.valvonor.ModuleRegistry) is written by hand.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ServiceImpl {
}
