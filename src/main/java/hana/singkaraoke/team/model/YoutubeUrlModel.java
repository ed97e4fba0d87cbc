package hana.singkaraoke.team.model;

/**
 * Only the element type of YoutubeUrlGetterAsynEx's unused result list.
 */
public class YoutubeUrlModel {
}
