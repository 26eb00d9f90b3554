/*
 * Spring calls this injected method while creating the bean, handing the ConvertFactory the
 * converter package name to initialize from.
 */
package com.vallator.db.manager;

import com.vallator.sb.convert.ConvertFactory;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DatabaseUtilManager {


  @Autowired
  public void springBootExtrasConfiguration(ConvertFactory convertFactory) throws Exception {
    convertFactory.initializeMap(new String[]{"com.vallator.db.converter"});
  }
}
