package com.tallalix.sc.intercept.adpater;
