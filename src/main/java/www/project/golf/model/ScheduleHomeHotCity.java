package www.project.golf.model;

/**
 * 热门城市，字段同城市列表。
 */
public class ScheduleHomeHotCity extends ScheduleHomeAllCity {
}
