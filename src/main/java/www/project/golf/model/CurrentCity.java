package www.project.golf.model;

/**
 * 定位到的当前城市，字段同城市列表。
 */
public class CurrentCity extends ScheduleHomeAllCity {
}
