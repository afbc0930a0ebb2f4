package com.welmerex.gaea.client.html.view;

/** What an image holder keeps beside its picture. */
public class ImageExtra
{
}
